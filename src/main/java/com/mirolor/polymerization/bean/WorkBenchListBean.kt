/*
 * Models a two-level menu list: top-level entries carry the same string fields as their child
 * entries plus a child list, and every string field defaults to empty.
 */
package com.mirolor.polymerization.bean

data class WorkBenchListBean(val data: ArrayList<DataBean>) : BaseDataBean() {
    /**
     * Top-level entry; children has no default, so it must always be passed even when every other
     * field is omitted.
     */
    data class DataBean(
        val id: String = "",
        val label: String = "",
        val path: String = "",
        val isFrame: String = "",
        val menuType: String = "",
        val component: String = "",
        val icon: String = "",
        val children: ArrayList<MenusBean>
    ) {
        data class MenusBean(
            val id: String = "",
            val label: String = "",
            val path: String = "",
            val isFrame: String = "",
            val menuType: String = "",
            val component: String = "",
            val icon: String = ""
        ) {
            override fun toString(): String {
                return "MenusBean(id='$id', label='$label', path='$path', isFrame='$isFrame', menuType='$menuType', component='$component', icon='$icon')"
            }
        }

        /**
         * Child entries print through MenusBean's own toString, so the output nests.
         */
        override fun toString(): String {
            return "DataBean(id='$id', label='$label', path='$path', isFrame='$isFrame', menuType='$menuType', component='$component', icon='$icon', children=$children)"
        }
    }

}
