package handlers

import me.dm7.barcodescanner.zxing.ZXingScannerView

/**
 * A scanner screen: the camera view hands it each decoded code through handleResult.
 */
interface SettingsProgressHandler : ZXingScannerView.ResultHandler
