/*
 * Declares an empty AppGlideModule subclass with no registry or option overrides.
 */
package com.elnoren.teacher

import com.bumptech.glide.module.AppGlideModule

class MyAppGlideModule : AppGlideModule() {
}
