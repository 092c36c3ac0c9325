package com.lanronex.qibla.data.model;

/**
 * The "offerManage" part of the offer config. No value of it is read.
 */
public class OfferManage {
}
