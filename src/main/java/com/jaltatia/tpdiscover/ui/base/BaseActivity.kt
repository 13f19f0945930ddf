package com.jaltatia.tpdiscover.ui.base

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the discover activities.
 */
open class BaseActivity : AppCompatActivity()
