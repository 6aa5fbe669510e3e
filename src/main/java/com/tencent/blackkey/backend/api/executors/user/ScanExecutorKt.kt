package com.tencent.blackkey.backend.api.executors.user
