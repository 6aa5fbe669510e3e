package com.tencent.blackkey.frontend.usecases.profilemusic.tagedit.viewmodel

/**
 * The sub-tags of one tag in the sub-tag editor (folder_tag_subtag_edit_activity), each one
 * selectable: the tag editor's list under the name its page binds.
 */
class TagEditState : TagListViewModel()
