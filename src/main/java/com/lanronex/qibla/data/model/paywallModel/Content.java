/*
 * Describes the main content of a paywall: styled texts for title, subtitle, subtitle description,
 * description and free trial, lists of features and comments, a Period with its products, section
 * settings for comments and features, and three buttons. Every getter and setter passes its value
 * through unchanged, so any part absent from the source data is null. The features and comments
 * lists hold the element types that FeatureAdapter and CommentsAdapter display.
 */
package com.lanronex.qibla.data.model.paywallModel;

import java.util.ArrayList;

public class Content {
    PaywallText title;
    PaywallText subtitle;
    PaywallText subtitleDescription;
    PaywallText description;
    PaywallText freeTrial;
    /**
     * Returned by reference; an adapter built from this list keeps the same list, so edits to it
     * show up when rows are next bound.
     */
    ArrayList<Feature> features;
    ArrayList<Comment> comments;
    /**
     * Period carries its own text, style and product list, separate from the product list in
     * Configurations.
     */
    Period period;
    CommentSection commentSection ;
    FeatureSection featureSection;

    public FeatureSection getFeatureSection() {
        return featureSection;
    }

    public void setFeatureSection(FeatureSection featureSection) {
        this.featureSection = featureSection;
    }

    public CommentSection getCommentSection() {
        return commentSection;
    }

    public void setCommentSection(CommentSection commentSection) {
        this.commentSection = commentSection;
    }

    public PaywallText getSubtitleDescription() {
        return subtitleDescription;
    }

    public void setSubtitleDescription(PaywallText subtitleDescription) {
        this.subtitleDescription = subtitleDescription;
    }

    public PaywallText getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(PaywallText subtitle) {
        this.subtitle = subtitle;
    }

    public PaywallText getTitle() {
        return title;
    }

    public void setTitle(PaywallText title) {
        this.title = title;
    }

    public PaywallText getDescription() {
        return description;
    }

    public void setDescription(PaywallText description) {
        this.description = description;
    }

    public PaywallText getFreeTrial() {
        return freeTrial;
    }

    public void setFreeTrial(PaywallText freeTrial) {
        this.freeTrial = freeTrial;
    }

    public Period getPeriod() {
        return period;
    }

    public void setPeriod(Period period) {
        this.period = period;
    }

    public ArrayList<Feature> getFeatures() {
        return features;
    }

    public void setFeatures(ArrayList<Feature> features) {
        this.features = features;
    }

    public ArrayList<Comment> getComments() {
        return comments;
    }

    public void setComments(ArrayList<Comment> comments) {
        this.comments = comments;
    }

    /**
     * These button fields are distinct from the same-named ones in Body; setting one here leaves
     * the other unchanged.
     */
    PaywallButton ctaButton;
    PaywallButton continueButton;
    DeclineButton declineButton;

    public PaywallButton getCtaButton() {
        return ctaButton;
    }

    public void setCtaButton(PaywallButton ctaButton) {
        this.ctaButton = ctaButton;
    }

    public PaywallButton getContinueButton() {
        return continueButton;
    }

    public void setContinueButton(PaywallButton continueButton) {
        this.continueButton = continueButton;
    }

    public DeclineButton getDeclineButton() {
        return declineButton;
    }

    public void setDeclineButton(DeclineButton declineButton) {
        this.declineButton = declineButton;
    }
}
