/*
 * Builds a tree of notification nodes from ids declared up front. Callers register root ids and
 * child ids, and then call finishInit once. finishInit turns each root id into a node through the
 * factory. An id with no children becomes a leaf, while any other id becomes a hub that gets the
 * nodes of all its children added, recursively. Created nodes are cached per id, so the same id
 * keeps returning the same instance, and every public method is synchronized on the pool.
 */
package com.tencent.blackkey.noti

class NotiNodePool(private val factory: INodeFactory) {

    interface INodeFactory {

        fun createLeaf(id: NodeId): INotiLeafNode

        fun createHub(id: NodeId): INotiHubNode

    }

    /**
     * Set only by finishInit; from then on createRootId and createChildId throw.
     */
    private var initiated = false

    private val createdLeafNodes = mutableMapOf<NodeId, INotiLeafNode>()
    private val createdHubNodes = mutableMapOf<NodeId, INotiHubNode>()

    private val rootIdList = arrayListOf<NodeId>()

    private val leafNodes: Map<NodeId, INotiLeafNode> = createdLeafNodes

    @Synchronized
    fun createRootId(id: String): NodeId {
        if (initiated) {
            throw IllegalStateException("call this before finishInit")
        }

        return NodeId(id).also {
            rootIdList.add(it)
        }
    }

    @Synchronized
    fun createChildId(parent: NodeId, childId: String): NodeId {
        if (initiated) {
            throw IllegalStateException("call this before finishInit")
        }

        // The child's id is the parent's id, a dot, and the child name: parent "a" with childId
        // "b" gives "a.b".
        return NodeId("${parent.id}.$childId").also { id ->
            if (id.parent != null) {
                throw IllegalArgumentException("nodeId already has a parent. remove first")
            }

            // Keeps a repeated call for the same name from attaching a second equal child.
            if (!parent.children.contains(id)) {
                parent.addChild(id)
            }
        }
    }

    @Synchronized
    fun getNode(nodeId: NodeId): INotiNode {
        return getOrCreate(nodeId)
    }

    @Synchronized
    fun finishInit() {
        if (initiated) {
            throw IllegalStateException("initiated already")
        }
        for (root in rootIdList) {
            getOrCreate(root)
        }
        initiated = true
    }

    @Synchronized
    fun findNode(id: String): NodeId? {
        // Roots are searched in list order, and the first root whose subtree has a match wins;
        // null means no id matched anywhere.
        for (root in rootIdList) {
            var node: NodeId? = null
            root.walk {
                if (it.id == id) {
                    node = it
                }
            }
            if (node != null) return node
        }
        return null
    }

    // Nodes without children become leaves, all others become hubs.
    private fun getOrCreate(id: NodeId): INotiNode {
        return if (id.children.isEmpty()) {
            getOrCreateLeaf(id)

        } else {
            getOrCreateHub(id)
        }
    }

    private fun getOrCreateLeaf(id: NodeId): INotiLeafNode {
        return createdLeafNodes[id] ?: (factory.createLeaf(id))
                .also { createdLeafNodes[id] = it }
    }

    private fun getOrCreateHub(id: NodeId): INotiHubNode {
        // A hub's children are built first, so the hub is cached only once all its children are
        // attached.
        return createdHubNodes[id] ?: factory.createHub(id)
            .apply {
                for (child in id.children) {
                    add(getOrCreate(child))
                }

                createdHubNodes[id] = this
            }
    }

}
