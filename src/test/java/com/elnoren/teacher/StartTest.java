/*
 * Checks where SplashActivity sends the user: LoginActivity without loggedIn, HomeActivity with
 * it. next() idles the main looper for 200 ms so a delayed start happens before the started intent
 * is read; if nothing was started, the null intent makes it throw.
 */
package com.elnoren.teacher;

import android.content.Intent;

import com.elnoren.teacher.activity.HomeActivity;
import com.elnoren.teacher.activity.login.LoginActivity;
import com.elnoren.teacher.activity.splash.SplashActivity;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Start: the launcher opens login without a saved teacherId, home with one. */
public class StartTest extends AppTest {

    private String next() {
        SplashActivity splash = start(SplashActivity.class);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void opensLoginWithoutSavedTeacher() {
        assertEquals(LoginActivity.class.getName(), next());
    }

    @Test
    public void opensHomeForSavedTeacher() {
        loggedIn();
        assertEquals(HomeActivity.class.getName(), next());
    }
}
