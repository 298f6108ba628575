package com.example.phramacomm.ctu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.phramacomm.ctu.Activities.SOIDActivity;
import com.example.phramacomm.ctu.Activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import za.co.eai.smart_online.R;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensTheSoidScreenWhenNoCompanyIsKnown() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof learn);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ImageView image = splash.findViewById(R.id.splash_img);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertNotNull(image.getDrawable());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SOIDActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        SOIDActivity soid = Robolectric.buildActivity(SOIDActivity.class, next).setup().get();
        assertTrue(soid.findViewById(R.id.soInput) instanceof EditText);
        assertTrue(soid.findViewById(R.id.enterButton) instanceof Button);
    }
}
