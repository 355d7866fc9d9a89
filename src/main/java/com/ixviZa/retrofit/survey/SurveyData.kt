package com.ixviZa.retrofit.survey

/** One survey response as it is sent: every answer is text ("N/A" when not given). */
data class SurveyData(
    val category: String,
    val purpose: String,
    val rating: String,
    val comments: String
)
