package rto.vehicle.detail.allactivities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The parent of the app's toolbar screens.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
