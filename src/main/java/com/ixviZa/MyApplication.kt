package com.ixviZa

import android.app.Application

class MyApplication : Application()
