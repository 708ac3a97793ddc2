/*
 * Holds a switch-config response: a numeric code, a message, and a nested config with an
 * ad-enabled flag and an integer order setting. CustomAPIService returns it as the body of its one
 * POST call.
 */
package com.ralridex.recording.model;

import java.io.Serializable;

public class AppSwitchConfigInfoBean implements Serializable {

    private int code;
    private String Msg;
    private ConofigBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public ConofigBean getData() {
        return data;
    }

    public void setData(ConofigBean data) {
        this.data = data;
    }

    /**
     * As a non-static inner class, each ConofigBean instance needs an enclosing
     * AppSwitchConfigInfoBean instance.
     */
    public class ConofigBean {

        private boolean isOpenAD;
        private int isShowOrder;

        public boolean isOpenAD() {
            return isOpenAD;
        }

        public void setOpenAD(boolean openAD) {
            isOpenAD = openAD;
        }

        public int getIsShowOrder() {
            return isShowOrder;
        }

        public void setIsShowOrder(int isShowOrder) {
            this.isShowOrder = isShowOrder;
        }
    }
}
