/*
 * Builds the built-in layouts for five push type names. Each is made with the seven-id
 * constructor, so none is marked custom. Basic and grid give distinct small, normal and large ids,
 * while the image types repeat one id per direction, so every row index gives the same layout.
 */
package app.push;

import app.plush.res.LayoutRes;

public class PushLayouts {

    /**
     * The same basic layout is also the first element of getAllLayouts.
     */
    public static PushLayout createBasicLayout() {
        return new PushLayout("basic_push",
                LayoutRes.basicPushSmall, LayoutRes.basicPushNormal, LayoutRes.basicPushLarge,
                LayoutRes.basicPushSmallRtl, LayoutRes.basicPushNormalRtl, LayoutRes.basicPushLargeRtl);
    }

    /**
     * Creates fresh instances on each call. If they are passed to PushLayoutRegistry.register,
     * each is keyed by its name, and a later layout with the same name replaces an earlier one.
     */
    public static PushLayout[] getAllLayouts() {
        return new PushLayout[]{
                createBasicLayout(),

                new PushLayout("image_push", LayoutRes.imagePush, LayoutRes.imagePush, LayoutRes.imagePush,
                        LayoutRes.imagePushRtl, LayoutRes.imagePushRtl, LayoutRes.imagePushRtl),

                new PushLayout("multiple_image_push", LayoutRes.multipleImagePush, LayoutRes.multipleImagePush,
                        LayoutRes.multipleImagePush, LayoutRes.multipleImagePushRtl, LayoutRes.multipleImagePushRtl,
                        LayoutRes.multipleImagePushRtl),

                new PushLayout("image_overlay_push", LayoutRes.imageOverlayPush, LayoutRes.imageOverlayPush,
                        LayoutRes.imageOverlayPush, LayoutRes.imageOverlayPushRtl, LayoutRes.imageOverlayPushRtl,
                        LayoutRes.imageOverlayPushRtl),

                new PushLayout("grid_push", LayoutRes.gridPushSmall, LayoutRes.gridPushNormal, LayoutRes.gridPushLarge,
                        LayoutRes.gridPushSmallRtl, LayoutRes.gridPushNormalRtl, LayoutRes.gridPushLargeRtl)
        };
    }
}
