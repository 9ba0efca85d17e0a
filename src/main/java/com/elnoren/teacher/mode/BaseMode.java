/*
 * Supplies the msg and status fields that the extending response classes inherit.
 */
package com.elnoren.teacher.mode;

public class BaseMode {
    public String msg;
    public int status;
}
