package com.mu.lunch.mine.bean;

/**
 * The cropped picture of a photo being prepared for upload, kept on its StatefulPhotoModel.
 */
public class CropBitmap {
}
