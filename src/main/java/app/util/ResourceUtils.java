/*
 * A lazily created singleton that turns resource names into ids by looking them up in the app's
 * own package. It searches drawable first and then mipmap, and can render the drawable it finds
 * into a bitmap. An id of 0, which getIdentifier returns for an unknown name, marks "not found" in
 * every method here.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import app.log2.PlushLog;

public class ResourceUtils {

	public static ResourceUtils instance = null;

	public static ResourceUtils getInstance() {
		if (instance == null) {
			instance = new ResourceUtils();
		}
		return instance;
	}

	public Bitmap drawableToBitmap(final Drawable drawable) {
		Bitmap result = null;
		if (drawable != null) {
			// The bitmap is ARGB_8888 at the drawable's intrinsic size. Drawables with no
			// intrinsic size report -1, and createBitmap rejects sizes that are not positive.
			result = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(result);
			// Without bounds set to the canvas, the drawable would draw into whatever bounds it
			// had before, possibly empty.
			drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			drawable.draw(canvas);
		}
		return result;
	}

	public int getDrawableResourceId(final Context context, final String resourceName) {
		// Example: a name that exists only as a mipmap gives 0 from the drawable lookup, and the
		// mipmap id is returned.
		int result = findResourceId(context, "drawable", resourceName);
		if (result == 0) {
			result = findResourceId(context, "mipmap", resourceName);
			if (result == 0) {
				result = 0;
			}
		}
		return result;
	}

	public Bitmap getDrawableBitmap(final Context context, final String resourceName) {
		Bitmap result = null;
		int id = getDrawableResourceId(context, resourceName);
		// A 0 id returns null straight away instead of asking Resources for a drawable that does
		// not exist.
		if (id != 0) {
			Drawable drawable = getResources(context).getDrawable(id);
			result = drawableToBitmap(drawable);
		}
		return result;
	}

	public int findResourceId(final Context context, final String resourceType, final String resourceName) {
		Resources resources = getResources(context);
		final int result = resources.getIdentifier(resourceName, resourceType, context.getPackageName());
		if (result != 0) {
			PlushLog.logWarningMessage("ResourceUtil", "Resource id found: " + resourceType + "/" + resourceName);
		} else {
			PlushLog.logWarningMessage("ResourceUtil", "Resource id not found: " + resourceType + "/" + resourceName);
		}
		return result;
	}

	/**
	 * Each lookup goes through this protected method, so a subclass can supply a different
	 * Resources.
	 */
	protected Resources getResources(final Context context) {
		return context.getResources();
	}
}
