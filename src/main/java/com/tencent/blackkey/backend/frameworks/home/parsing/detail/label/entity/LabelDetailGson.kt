package com.tencent.blackkey.backend.frameworks.home.parsing.detail.label.entity

import java.io.Serializable

/**
 * A label's detail as QueryLabel answers it (FetchLabelDetail). No field of it is read yet.
 */
class LabelDetailGson : Serializable
