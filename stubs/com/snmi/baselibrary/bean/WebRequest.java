package com.snmi.baselibrary.bean;

/**
 * Stand-in for the maker's request body (com.snmi), which no registry serves: an empty bean.
 */
public class WebRequest {
}
