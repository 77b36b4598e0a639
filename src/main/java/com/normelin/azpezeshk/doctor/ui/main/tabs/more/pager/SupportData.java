/*
 * Holds the shared, static list of support cards that the support pager's pages read by position.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.more.pager;

import com.normelin.azpezeshk.doctor.models.service.SupportModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The support cards the support pager's pages (ViewFragment) show, by position.
 */
public class SupportData {
    public static List<SupportModel.Item> items = new ArrayList<>();
}
