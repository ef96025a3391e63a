// Stand-in for Minecraft's PoseStack: a stack of JOML matrices.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    /**
     * Only the pose matrix; Minecraft's Pose also keeps a normal matrix that scale and mulPose
     * update.
     */
    public record Pose(Matrix4f pose) {}

    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.add(new Pose(new Matrix4f()));
    }

    public Pose last() {
        return poses.getLast();
    }

    public void pushPose() {
        poses.addLast(new Pose(new Matrix4f(last().pose())));
    }

    public void popPose() {
        poses.removeLast();
    }

    public void translate(double x, double y, double z) {
        last().pose().translate((float) x, (float) y, (float) z);
    }

    public void scale(float x, float y, float z) {
        last().pose().scale(x, y, z);
    }

    public void mulPose(Quaternionf rotation) {
        last().pose().rotate(rotation);
    }

    /** mulPose */
    public void m_252781_(Quaternionf rotation) {
        mulPose(rotation);
    }

    /** translate */
    public void m_85837_(double x, double y, double z) {
        translate(x, y, z);
    }
}
