/*
 * Retrofit service with one POST call. It sends a WebRequest as the body and returns an
 * AppSwitchConfigInfoBean response.
 */
package com.ralridex.recording.presenter.Interface;

import com.ralridex.recording.model.AppSwitchConfigInfoBean;
import com.snmi.baselibrary.bean.WebRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CustomAPIService {
    @POST("api/wifiTask/getAppSwtichConfig")
    Call<AppSwitchConfigInfoBean> getOpenADRequest(@Body WebRequest request);


}
