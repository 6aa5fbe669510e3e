/*
 * Request holding an optional Bundle of extra play information.
 */
package com.tencent.blackkey.backend.frameworks.media

import android.os.Bundle

class MediaPlayRequest(val extraInfo: Bundle?)
