package com.tencent.blackkey.backend.usecase.upload.video
