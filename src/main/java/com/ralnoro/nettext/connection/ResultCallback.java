package com.ralnoro.nettext.connection;

import com.ralnoro.nettext.bean.BaseBean;

/**
 * 网络事件回调接口
 *
 */
public interface ResultCallback {

    /**
     * 请求成功
     *
     * @param response 解析后对象
     * @param url      进行请求的url地址
     */
    void onSuccess(BaseBean response, String url);

    /**
     * 请求失败
     *
     * @param url 进行请求的url地址
     */
    void onError(String url);

}
