// Stand-in for the image loader interface of the maker's chat toolbar library (not served): the
// app hands one in (util.ImageLoaderEngine) to show the sticker images.
package com.belvinex.library.chattoolbar;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {
    void loadImage(Context context, String url, ImageView imageView);
}
