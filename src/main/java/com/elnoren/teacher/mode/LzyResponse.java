/*
 * Generic response holding msg, status and a data payload whose type T the caller chooses.
 */
package com.elnoren.teacher.mode;

import java.io.Serializable;

public class LzyResponse<T> implements Serializable {
    private static final long serialVersionUID = 5213230387175987834L;
    public String msg;
    public int status;
    public T data;
}
