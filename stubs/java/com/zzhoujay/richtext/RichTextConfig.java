// Stand-in for RichText 3.x (com.zzhoujay.richtext:richtext): the settings of one rendering.
package com.zzhoujay.richtext;

import android.widget.TextView;

public class RichTextConfig {

    /** bind and size only concern image loading, which this stand-in does not do. */
    public static class RichTextConfigBuild {

        private final String source;

        RichTextConfigBuild(String source) {
            this.source = source;
        }

        public RichTextConfigBuild bind(Object tag) {
            return this;
        }

        public RichTextConfigBuild size(int width, int height) {
            return this;
        }

        public RichText into(TextView textView) {
            return new RichText(source, textView);
        }
    }
}
