package com.elnoren.teacher.adapter;

/**
 * The teacher's videos adapter. NoPiYueActivity only declares a field of this type and never sets it,
 * so it has no members.
 */
public class TeacherVideoAdapter {
}
