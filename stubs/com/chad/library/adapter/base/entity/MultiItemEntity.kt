// Stand-in for BaseRecyclerViewAdapterHelper 3.x's MultiItemEntity (JitPack-only library, not served here); Kotlin so implementers can override the itemType property.
package com.chad.library.adapter.base.entity

interface MultiItemEntity {
    val itemType: Int
}
