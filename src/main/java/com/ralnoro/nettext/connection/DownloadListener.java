package com.ralnoro.nettext.connection;

/**
 * 下载事件监听接口
 *
 */
public interface DownloadListener {

    /**
     * 下载进度更新时事件回调
     *
     * @param progress 下载中实时进度
     * @param fileName 下载文件标识
     * @param filePath 文件路径
     */
    void onProgress(long progress, String fileName, String filePath);


    /**
     * 下载完成后事件回调
     */
    void onFinish();

}
