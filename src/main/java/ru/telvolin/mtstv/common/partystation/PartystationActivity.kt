package ru.telvolin.mtstv.common.partystation

import android.os.Bundle
import android.content.Intent
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import atv.version.mts.R
import ru.telvolin.feature_navigation.BaseCiceroneActivity
import ru.telvolin.mtstv.common.utils.intent.StrIntentDelegate
import ru.telvolin.mtstv.core.view_utils.show

/**
 * The party station: the games run on the games platform, an outside service this app does not
 * hold, so the screen shows which game ([gameId]; empty: the games' start page) was opened. Back
 * asks first whether to leave (PartystationExitFragment, whose exit closes this activity).
 */
class PartystationActivity : BaseCiceroneActivity() {

    override fun getFragmentContainerId(): Int = android.R.id.content

    override fun getScreenName(): String = "/games"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val game = intent.gameId
        setContent { PartystationGame(game) }
    }

    /** The first back shows the exit question; back on the question goes on with the game. */
    override fun baseBackPress() {
        if (supportFragmentManager.findFragmentById(android.R.id.content) is PartystationExitFragment) {
            nativeBackPressed()
        } else {
            supportFragmentManager.show(PartystationExitFragment())
        }
    }

    companion object {
        var Intent.gameId: String by StrIntentDelegate()
    }
}

@Composable
private fun PartystationGame(gameId: String) {
    Column(
        modifier = Modifier.fillMaxSize().background(Color(0xFF1D2023)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text = stringResource(R.string.partystation_title), color = Color(0xFFE8E8E8), style = TextStyle(fontSize = 32.sp))
        if (gameId.isNotEmpty()) {
            Text(text = gameId, color = Color(0xFF9DA2A9), style = TextStyle(fontSize = 20.sp))
        }
    }
}
