/*
 * Declares the news list model for NewsListOnListener; it adds no members beyond those of
 * MvpModel.
 */
package com.mirolor.polymerization.ui.model

import com.mirolor.polymerization.mvp.MvpModel
import com.mirolor.polymerization.ui.listener.NewsListOnListener

class NewsListModel : MvpModel<NewsListOnListener>() {

}
