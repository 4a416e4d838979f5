package host

import androidx.appcompat.app.AppCompatActivity

/**
 * The activity that hosts the pages (MainActivity); the pages reach it through
 * BaseFragment.requireHost.
 */
abstract class HostActivity : AppCompatActivity()
