/*
 * Holds only the status code and message of a server reply, with no data payload.
 */
package com.elnoren.teacher.callback;

import com.elnoren.teacher.mode.LzyResponse;

import java.io.Serializable;

/**
 * 描述：封装返回结果的status和Msg，不含data
 */
public class SimpleResponse implements Serializable {
    private static final long serialVersionUID = -1477609349345966116L;
    public int status;
    public String msg;

    /**
     * Builds a new LzyResponse and copies only status and msg into it.
     */
    public LzyResponse toLzyResponse() {
        LzyResponse lzyResponse = new LzyResponse();
        lzyResponse.status = status;
        lzyResponse.msg = msg;
        return lzyResponse;
    }

}
