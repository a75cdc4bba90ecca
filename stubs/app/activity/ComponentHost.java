/* Stand-in for the activity class the dependency container names (an AppCompatActivity, a ComponentActivity). */
package app.activity;

import androidx.appcompat.app.AppCompatActivity;

public abstract class ComponentHost extends AppCompatActivity {
}
