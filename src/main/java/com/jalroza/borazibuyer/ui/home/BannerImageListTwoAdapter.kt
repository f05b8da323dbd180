package com.jalroza.borazibuyer.ui.home

import com.jalroza.borazibuyer.model.response.BannerItem

/**
 * The second banner slider: the same rows as the top one.
 */
class BannerImageListTwoAdapter(bannerList: ArrayList<BannerItem>) : BannerImageListAdapter(bannerList)
