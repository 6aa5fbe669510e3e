/*
 * Aliases four converter types from the module protocol's base package under shorter names, and
 * each alias is the same type as its target.
 */
package welvevan

import com.tencent.qqmusiccommon.cgi.converter.base.AnyItemConverter
import com.tencent.qqmusiccommon.cgi.converter.base.AnyItemParcelable
import com.tencent.qqmusiccommon.cgi.converter.base.MRequestConverter
import com.tencent.qqmusiccommon.cgi.converter.base.MResponseConverter

// This package's names for the module protocol's converter types.
typealias RequestConverter = MRequestConverter
typealias ResponseConverter = MResponseConverter
typealias ItemParcelable = AnyItemParcelable
typealias ItemConverter = AnyItemConverter
