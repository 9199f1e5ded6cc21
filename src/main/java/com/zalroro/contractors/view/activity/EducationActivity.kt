package com.zalroro.contractors.view.activity

import androidx.appcompat.app.AppCompatActivity

class EducationActivity : AppCompatActivity()
