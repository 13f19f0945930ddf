package com.jaltatia.tpdiscover.listener

/**
 * Each listener is a single shared slot, so setting one replaces the previous listener, and a null
 * slot means events go unreported.
 */
object DiscoverRecord {
    //推荐fragment相关接口
    var recommendFragmentListener: RecommendFragmentListener? = null

    interface RecommendFragmentListener {
        /**
         * Unlike the other callbacks, this one carries a Long duration in place of position and total.
         */
        fun onRecommendTimeClick(contentId: Int, title: String, type: String, duration: Long)
        fun onRecommendItemClick(contentId: Int, title: String, type: String, position: Int, total: Int)
        fun onRecommendTextClick(name: String, model: String, id: Int, position: Int, total: Int)

        fun onRecommendSearch(name: String, model: String, id: Int, position: Int, total: Int)

        fun onRecommendClick(contentId: Int, title: String, type: String, position: Int, total: Int)
    }

    //产品fragment相关接口
    var productFragmentListener: ProductFragmentListener? = null

    interface ProductFragmentListener {
        fun onProductSearch(name: String, model: String, id: Int, position: Int, total: Int)
        fun onProductClick(contentId: Int, title: String, type: String, position: Int, total: Int)
        fun onProductRefresh()
        fun onProductBack()
    }

    //产品详情fragment相关接口
    var detailFragmentListener: DetailFragmentListener? = null

    interface DetailFragmentListener {
        fun onDetailShare()
        fun onDetailRefresh()
        fun onDetailDownload(contentId: Int, title: String, type: String, position: Int, total: Int)
        fun onDetailCollapse()
        fun onDetailClose()
        fun onDetailAdd(contentId: Int, title: String, type: String, position: Int, total: Int)
        fun onDetailItemClick(contentId: Int, title: String, type: String, position: Int, total: Int)
        fun onDetailBack()
    }

    //案例fragment相关接口
    var caseFragmentListener: CaseFragmentListener? = null

    interface CaseFragmentListener {
        fun onCaseShare(name: String, id: Int, primaryName: String, primaryId: Int)
        fun onCaseSearch(name: String, id: Int)
        /**
         * The model may be null.
         */
        fun onCaseClick(name: String, id: Int, productName: String, productModel: String?, productId: Int)
        fun onBackClick()
    }

}
