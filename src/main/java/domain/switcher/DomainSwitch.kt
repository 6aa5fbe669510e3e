/*
 * Builds the default map from each known origin host to a DomainSwitchItem that holds its debug,
 * test and regional variant hosts. Variant names come from splitting a host at its first dot into
 * a leading label and the rest, then adding letters or prefixes. Connection-test URLs are set
 * last, once every item is in the map.
 */
package domain.switcher

object DomainSwitch {
    @JvmStatic
    fun getDefaultDomains(): HashMap<String, DomainSwitchItem> {
        return hashMapOf<String, DomainSwitchItem>().apply {
            createItem("c.y.qq.com").apply {
                set("c.y.qq.com", this)
            }
            createItem("u.y.qq.com").apply {
                set("u.y.qq.com", this)
            }
            // Debug and test hosts come from the second argument, while regional hosts come from
            // the first.
            createItemWithTest("c6.y.qq.com", "c.y.qq.com").apply {
                set("c6.y.qq.com", this)
            }
            createItemWithTest("u6.y.qq.com", "u.y.qq.com").apply {
                set("u6.y.qq.com", this)
            }
            values.forEach { it.addConnectionTest() }
        }
    }

    @JvmStatic
    fun createItem(domain: String): DomainSwitchItem {
        // For a.b.com, sub is a and main is b.com, which gives ad.b.com, at.b.com, sza.b.com and
        // sha.b.com. A host with no dot makes indexOf return -1, and substring then throws.
        val sub = domain.substring(0, domain.indexOf('.'))
        val main = domain.substring(domain.indexOf('.') + 1)
        return buildItem(
            origin = domain,
            debug = "%sd.%s".format(sub, main),
            test = "%st.%s".format(sub, main),
            sz = "sz%s.%s".format(sub, main),
            sh = "sh%s.%s".format(sub, main)
        )
    }

    @JvmStatic
    fun createItemWithTest(domain: String, testDomain: String): DomainSwitchItem {
        val sub = domain.substring(0, domain.indexOf('.'))
        val main = domain.substring(domain.indexOf('.') + 1)
        val sub2 = testDomain.substring(0, testDomain.indexOf('.'))
        val main2 = testDomain.substring(testDomain.indexOf('.') + 1)
        return buildItem(
            origin = domain,
            debug = "%sd.%s".format(sub2, main2),
            test = "%st.%s".format(sub2, main2),
            sz = "sz%s.%s".format(sub, main),
            sh = "sh%s.%s".format(sub, main)
        )
    }

    @JvmStatic
    fun DomainSwitchItem.addConnectionTest(): DomainSwitchItem {
        // connection test URL on the origin host
        conTest = "https://%s/connectiontest".format(origin)
        return this
    }

    private fun buildItem(
        origin: String,
        debug: String? = null,
        test: String? = null,
        sz: String? = null,
        sh: String? = null,
        connectionTest: String? = null
    ): DomainSwitchItem {
        // Regional hosts are keyed sz and sh. Every caller here leaves connectionTest null, and
        // custom always starts null.
        return DomainSwitchItem(
            origin = origin,
            debug = debug,
            test = test,
            area = mapOf("sz" to sz, "sh" to sh),
            conTest = connectionTest,
            custom = null
        )
    }
}
