// Stand-in for RichText 3.x (com.zzhoujay.richtext:richtext): shows HTML in a TextView through android.text.Html.
package com.zzhoujay.richtext;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

/** The text is rendered at once and images are not fetched, so there is no cache and nothing to clear. */
public class RichText {

    public static RichTextConfig.RichTextConfigBuild from(String source) {
        return new RichTextConfig.RichTextConfigBuild(source);
    }

    public static void initCacheDir(Context context) {
    }

    public static void clear(Object tag) {
    }

    RichText(String source, TextView textView) {
        textView.setText(Html.fromHtml(source != null ? source : "", Html.FROM_HTML_MODE_LEGACY));
    }
}
