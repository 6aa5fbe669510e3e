package com.tencent.tme.platform.ui_delegation.contracts
