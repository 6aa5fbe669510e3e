/*
 * Keeps two stacks of mini bar conditions, a bottom margin and a clickable flag, with each entry
 * tagged by its setTime. pushCondition adds to the head of either stack and the peek methods read
 * the newest entry. removeCondition deletes entries by setTime and reports whether both stacks are
 * now empty, so the caller can drop this key.
 */
package com.tencent.blackkey.frontend.usecase.mini_bar.manager

import com.tencent.blackkey.component.logger.L
import java.util.LinkedList

/**
 * 迷你播放条的显示条件，可能是某一个Page、某一个Route
 * 可用条件有两类，一类是底部边距，另一类是是否可点击
 * key:主要用于打印log，相当于id，重复的情况为Page对应整个Activity、Route对应同一个Activity中的多个Route
 * 如果有层级，比如是Page的情况，内部再包着Route，要以Route的条件为准，如果没有Route的看Page的
 */
abstract class MiniBarCondition(val key: String) {
    /**
     * Each LinkedList is used as a stack: push and peek both work at the head, so the most
     * recently pushed value wins.
     */
    private val bottomConditions = LinkedList<ConditionBean<Int>>()
    private val canClickConditions = LinkedList<ConditionBean<Boolean>>()

    open fun peekCanClick(): Boolean? {
        return canClickConditions.peek()?.condition
    }

    open fun peekBottom(): Int? = bottomConditions.peek()?.condition

    val isEmpty: Boolean
        get() = bottomConditions.isEmpty() && canClickConditions.isEmpty()

    fun pushCondition(setTime: Long, bottom: Int, canClick: Boolean?) {
        L.info("MiniBarManager","pushCondition key: $key, setTime: $setTime, bottom: $bottom, canClick: $canClick")
        // A bottom of 0 is never stored, so it cannot override an earlier bottom; a null canClick
        // likewise leaves its stack untouched.
        if (bottom != 0) {
            bottomConditions.push(ConditionBean(setTime, bottom))
        }

        if (canClick != null) {
            canClickConditions.push(ConditionBean(setTime, canClick))
        }
    }

    open fun removeCondition(setTime: Long): Boolean {
        L.info("MiniBarManager","removeCondition key: $key, setTime: $setTime")

        // indexOfFirst searches from the head, so only the newest entry with this setTime is
        // removed from each stack.
        val bottomIndex = bottomConditions.indexOfFirst { it.setTime == setTime }
        if (-1 != bottomIndex) {
            L.info("MiniBarManager","removeCondition key: $key, setTime: $setTime, remove bottom success")
            bottomConditions.removeAt(bottomIndex)
        }

        val clickIndex = canClickConditions.indexOfFirst { it.setTime == setTime }
        if (-1 != clickIndex) {
            L.info("MiniBarManager","removeCondition key: $key, setTime: $setTime, remove canClick success")
            canClickConditions.removeAt(clickIndex)
        }

        return bottomConditions.isEmpty() && canClickConditions.isEmpty()
    }
}
