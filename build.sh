#!/bin/bash
# Builds the app and runs its test, in target/.
set -e
mkdir -p target
cd target
which aapt || { apt-get update; apt-get install -y aapt; }
tar xzf $(npm pack -q @capacitor/android@6.2.1)
C=package/capacitor/src/main M=../src/main
for a in androidx.{activity:activity:1.8.0,appcompat:appcompat{,-resources}:1.6.1,core:core:1.12.0,drawerlayout:drawerlayout:1.0.0,fragment:fragment:1.6.2,savedstate:savedstate:1.2.1,webkit:webkit:1.12.1,coordinatorlayout:coordinatorlayout:1.2.0,vectordrawable:vectordrawable:1.1.0}:aar \
  org.apache.cordova:framework:10.1.1:aar androidx.{annotation:annotation:1.3.0,lifecycle:lifecycle-{{viewmodel,runtime,viewmodel-savedstate}:2.6.1:aar,common:2.6.1},collection:collection:1.1.0,arch.core:core-{runtime:2.2.0:aar,common:2.2.0}} \
  org.jetbrains.kotlin:kotlin-stdlib:1.8.22 org.robolectric:{android-all:14-robolectric-10818077,robolectric:4.18.1{,:pom}} junit:junit:4.13.2 org.hamcrest:hamcrest-core:1.3
do mvn -q dependency:copy -Dartifact=$a -DoutputDirectory=.; done
mvn -q -f robolectric-4.18.1.pom dependency:copy-dependencies -DoutputDirectory=.
for f in *.aar; do unzip -qo $f -d ${f%.aar}; done
sed -i 's/<id name/<item type="id" name/' */res/values/values.xml
aapt package -fm --auto-add-overlay -M $M/AndroidManifest.xml -S $M/res -S $C/res $(printf -- '-S %s ' */res) -A $M/assets -A $C/assets \
  -I android-all-*.jar -J . -F app.apk --custom-package com.getcapacitor.android --extra-packages $(grep -hPo 'package="\K[^"]+' */*.xml | paste -sd:)
P=.:../src/test/resources:$(ls *.jar */classes.jar | paste -sd:)
javac -d . -cp $P $(find . ../src -name '*.java')
java -cp $P org.junit.runner.JUnitCore com.lansavan.app.MainActivityTest
