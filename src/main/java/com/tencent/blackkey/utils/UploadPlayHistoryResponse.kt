/*
 * Declares UploadPlayHistoryResponse as a class with no properties or methods.
 */
package com.tencent.blackkey.utils

class UploadPlayHistoryResponse
