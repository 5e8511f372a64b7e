package de.talvovio.meincongstar.features.consumption.balance

import androidx.compose.runtime.Composable

/** Content of the SMS detail screen (route "consumption_sms_detail"). */
@Composable
fun SmsTelephonyDetailScreen() = SmsDetailScreenContent()
