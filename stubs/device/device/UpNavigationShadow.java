// Part of the device stand-in: what Android does for an activity's navigateUpTo (the toolbar's up
// arrow through NavUtils), which Robolectric leaves undone. The activity finishes and the device
// (Device.follow) closes the rest of the stack above the activity it names.
package device;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

@Implements(Activity.class)
public class UpNavigationShadow extends ShadowActivity {

    /** The last up navigation's target, until the device has followed it. */
    public static Intent lastUp;

    @RealObject
    private Activity activity;

    @Implementation
    protected boolean navigateUpTo(Intent upIntent) {
        lastUp = upIntent;
        activity.finish();
        // Always true here; Android returns false if upIntent's activity isn't in the task.
        return true;
    }
}
