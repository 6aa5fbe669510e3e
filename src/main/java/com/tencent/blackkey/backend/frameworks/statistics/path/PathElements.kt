package com.tencent.blackkey.backend.frameworks.statistics.path

import com.tencent.blackkey.backend.frameworks.statistics.Statistics

/**
 * The node that a screen or portal on the path stands for.
 */
fun Statistics.PathElement.toNode(): MediaPathNode = node
