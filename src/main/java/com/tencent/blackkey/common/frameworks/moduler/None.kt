package com.tencent.blackkey.common.frameworks.moduler

/**
 * The "no class" value of [Import.defaultImpl] and [Export.config].
 */
class None
