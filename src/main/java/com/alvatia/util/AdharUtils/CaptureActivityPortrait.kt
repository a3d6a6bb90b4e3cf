package com.alvatia.util.AdharUtils

import com.journeyapps.barcodescanner.CaptureActivity

/**
 * Class to open camera to scan the barcode
 */
class CaptureActivityPortrait : CaptureActivity()
