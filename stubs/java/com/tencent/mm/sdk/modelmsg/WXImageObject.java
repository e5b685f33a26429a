// Stand-in for the WeChat SDK: a shared image.
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

public class WXImageObject implements WXMediaMessage.IMediaObject {
    /**
     * The bitmap is dropped, unlike the WeChat SDK, which keeps its image data.
     */
    public WXImageObject(Bitmap bitmap) {
    }
}
