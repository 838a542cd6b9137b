#!/usr/bin/env python3
"""Rewrites the AARs' res/values files into what Debian's aapt (API 29) reads: <id> tags become
<item type="id">, a layout's @id is a @+id, <macro> values are put in where they are used, a declare-styleable names each
attr once, and attributes and folders (-v30 on) newer than the framework it links against are dropped."""
import re, sys, pathlib, shutil

NEWER = re.compile(r'\s*<(item|attr) name="android:(lStar)"[^>]*?(/>|>.*?</\1>)', re.S)
for d in pathlib.Path(sys.argv[1]).glob('*/res/*-v3[0-9]*'):
    shutil.rmtree(d)
files = [p for p in pathlib.Path(sys.argv[1]).glob('*/res/*/*.xml')]
macros = {}
for p in files:
    for m in re.finditer(r'<macro name="([^"]+)">(.*?)</macro>', p.read_text(encoding='utf-8'), re.S):
        macros[m.group(1)] = m.group(2).strip()

def dedupe(m):
    seen, out = set(), []
    for line in re.split(r'(?=<attr )', m.group(0)):
        n = re.match(r'<attr name="([^"]+)"', line)
        if n and n.group(1) in seen:
            line = re.sub(r'^<attr [^>]*?(/>|>.*?</attr>)', '', line, flags=re.S)
        elif n:
            seen.add(n.group(1))
        out.append(line)
    return ''.join(out)

for p in files:
    t = p.read_text(encoding='utf-8')
    o = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
    o = re.sub(r'<macro name="[^"]+">.*?</macro>', '', o, flags=re.S)
    for _ in range(3):
        o = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), o)
    o = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', o)
    o = NEWER.sub('', o)
    o = re.sub(r'android:lStar="[^"]*"', '', o)
    o = re.sub(r'<attr format="[^"]*" name="android:', '<attr name="android:', o)
    if '/layout' in str(p.parent):
        o = o.replace('"@id/', '"@+id/')
    o = re.sub(r'<declare-styleable .*?</declare-styleable>', dedupe, o, flags=re.S)
    if o != t:
        p.write_text(o, encoding='utf-8')
